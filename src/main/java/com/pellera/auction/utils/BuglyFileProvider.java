/*
 * Adds nothing to FileProvider; only gives it a distinct class name.
 */
package com.pellera.auction.utils;

import android.support.v4.content.FileProvider;

public class BuglyFileProvider extends FileProvider{

}
