/*
 * Sorts map entries by value and turns two coordinates into a distance in meters, then into
 * display text. sortByValue copies the entries into a list and orders them with the private
 * ByValue comparator. distanceFormater takes a meter value such as the one getDistanceInMeter
 * returns, and uses formatDec for its one-decimal case.
 */
package com.alvevo.lib.util

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

object MapUtil {

    /**
     * Returns a copy of the map's entries sorted by value; the map itself is left unchanged.
     */
    fun <K, V : Comparable<V>> sortByValue(map: Map<K, V>): List<Map.Entry<K, V>> {
        val list = ArrayList(map.entries);
        val byValue = ByValue<K, V>()
        // Sorts ascending by value, and Collections.sort is stable, so equal values keep the map's
        // iteration order. A list of zero or one entry comes back as an unsorted copy.
        if (list.size > 1)
            Collections.sort(list, byValue)
        return list
    }

    private class ByValue<K, V: Comparable<V>> : Comparator<Map.Entry<K, V>> {

        override fun compare(o1: Map.Entry<K, V>, o2: Map.Entry<K, V>): Int {
            return o1.value.compareTo(o2.value)
        }
    }


    // Great-circle (haversine) distance between two coordinates, in meters.
    fun getDistanceInMeter(t_myValueLatt: Double, t_myValueLont: Double, t_endValueLatt: Double, t_endValueLont: Double): Float {
        var R: Double = 3958.75 // in miles. change to 6371 for kilometers, 20902231 for feet
        var dLat: Double = Math.toRadians(t_endValueLatt - t_myValueLatt)
        var dLon: Double = Math.toRadians(t_endValueLont - t_myValueLont)
        var a: Double = Math.sin(dLat/2) * Math.sin(dLat/2) +
        Math.cos(Math.toRadians(t_myValueLatt)) * Math.cos(Math.toRadians(t_endValueLatt)) *
        Math.sin(dLon/2) * Math.sin(dLon/2)
        var c: Double = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1-a))
        var d = R.times(c)
        // c is the central angle in radians, so d is in miles, and 1609 converts miles to meters:
        // c = 0.001 gives 3.95875 mi, about 6370 m.
        return (d * 1609).toFloat()

    }

    /**
     * Picks the unit by size and truncates instead of rounding: 850.7 gives "850 m", 2345 gives
     * "2.3 Km", 15600 gives "15 Km".
     */
    fun distanceFormater(distance: Float): String {
        if(distance < 1000) {
            return distance.toInt().toString() + " m"
        } else if(distance < 10000) {
            return formatDec(distance / 1000, 1) + " Km"
        } else {
            return (distance / 1000).toInt().toString() + " Km"
        }

    }

    private fun formatDec(value: Float, decimal: Int): String {
        // Scales the value by 10^decimal and keeps the remainder as the fraction digits. With
        // 2.345 and decimal 1, i is 10 and 23 % 10 is 3, so the result is "2.3".
        var i: Int = Math.pow(10.0, decimal.toDouble()).toInt()
        var fractNumber: Int = Math.abs(i * value).toInt()
        fractNumber %= i
        return value.toInt().toString() + "." + fractNumber
    }
}
