package com.galnelor.zeroner_pro.moldel;

/**
 * The person logging in.
 */
public class PersonInfo {
}
