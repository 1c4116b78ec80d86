package com.cymetix.qrcodeetautres;

/**
 * A module that the page holds a field of, and calls nothing of.
 */
public class httputils2service {
}
