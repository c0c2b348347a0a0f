// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.kernel.events;

/**
 * Has no type or getType(), unlike iText 7's Event.
 */
public class Event {
}
