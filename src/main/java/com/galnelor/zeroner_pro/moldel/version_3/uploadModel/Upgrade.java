/*
 * Declares an empty class with no fields or methods.
 */
package com.galnelor.zeroner_pro.moldel.version_3.uploadModel;

public class Upgrade {
}
