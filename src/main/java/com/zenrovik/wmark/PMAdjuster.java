/*
 * Gets each PlusMinus press as a signed step, plus or minus inc.
 */
package com.zenrovik.wmark;

interface PMAdjuster { void adjust(PlusMinus pm, int inc); }
