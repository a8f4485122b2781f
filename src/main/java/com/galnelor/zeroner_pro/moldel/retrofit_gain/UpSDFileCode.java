/*
 * Declares no members, so it carries only the inherited retCode and message.
 */
package com.galnelor.zeroner_pro.moldel.retrofit_gain;

public class UpSDFileCode extends RetCode {
}
