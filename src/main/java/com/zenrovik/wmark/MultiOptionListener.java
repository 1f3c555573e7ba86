/*
 * Receives the MultiOption whose choice a user just changed; read it with getOption.
 */
package com.zenrovik.wmark;

interface MultiOptionListener {

    void changedOption(MultiOption mo);
}
