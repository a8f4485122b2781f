/*
 * Declares an empty class with no fields or methods.
 */
package com.galnelor.zeroner_pro.network.device;

public class FwUpdateReturnMessage {
}
