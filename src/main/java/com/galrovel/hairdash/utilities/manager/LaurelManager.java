/*
 * Declares an empty class with no fields or methods.
 */
package com.galrovel.hairdash.utilities.manager;

public class LaurelManager {
}
