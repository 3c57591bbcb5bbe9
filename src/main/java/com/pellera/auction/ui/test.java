/*
 * Declares an empty public class with no fields or methods.
 */
package com.pellera.auction.ui;

public class test {
}
