package com.cymetix.qrcodeetautres;

/**
 * A code module that the page holds a field of, and calls nothing of.
 */
public class b4xcollections {
}
