/*
 * Approves a new PMBox value; returning false leaves the box unchanged.
 */
package com.zenrovik.wmark;

interface PMBoxAdjuster {

	public boolean adjust(PMBox pmb, int nv);
}
