/*
 * One plot point: an integer x position paired with a double y value.
 */
package com.talvarex.dev.caffeinme.ui.home

data class CaffeinePlotData(val x: Int, val y: Double)
