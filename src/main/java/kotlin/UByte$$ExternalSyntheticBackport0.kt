/*
 * Static helpers for record-like classes: a hash built from field values and class, a "Name[a=1,
 * b=2]" string that pairs a semicolon-separated name list with values by index, and unmodifiable
 * copies of arrays that reject nulls, with the set copy also rejecting duplicates.
 */
package kotlin

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.Objects

public object `UByte$$ExternalSyntheticBackport0` {
  @JvmStatic
  public fun m(recordClass: Class<*>, values: Array<Any?>): Int {
    // The class hash is added, so equal values in different classes usually hash differently.
    return Arrays.hashCode(values) * 31 + recordClass.hashCode()
  }

  @JvmStatic
  public fun m(
    values: Array<Any?>,
    recordClass: Class<*>,
    names: String,
  ): String {
    // Same result as Java's String.split: trailing empty parts are dropped
    val fieldNames: Array<String> = if (names.length == 0) emptyArray() else names.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
    var sb: StringBuilder = StringBuilder()
    sb.append(recordClass.simpleName)
    sb.append("[")
    var i: Int = 0
    // The loop runs over the names, so values needs at least that many entries; names "x;y",
    // values [1, 2] and class Point give "Point[x=1, y=2]", and empty names give "Point[]".
    while (i < fieldNames.size) {
      sb.append(fieldNames[i])
      sb.append("=")
      sb.append(values[i])
      if (i != fieldNames.size - 1) {
        sb.append(", ")
      }
      i++
    }
    sb.append("]")
    return sb.toString()
  }

  @JvmStatic
  public fun m(elements: Array<Any?>): List<Any> {
    val list: ArrayList<Any> = ArrayList<Any>(elements.size)
    for (o: Any? in elements) {
      // requireNonNull throws NullPointerException on a null element, so the returned list holds
      // no nulls.
      list.add(Objects.requireNonNull<Any>(o))
    }
    return Collections.unmodifiableList<Any>(list)
  }

  @JvmStatic
  public fun m_2(elements: Array<Any?>): Set<Any> {
    val set: HashSet<Any> = HashSet<Any>(elements.size)
    for (o: Any? in elements) {
      // add returns false for an element equal to one already stored, so the second copy throws.
      if (!set.add(Objects.requireNonNull<Any>(o))) {
        throw IllegalArgumentException("duplicate element: " + o)
      }
    }
    return Collections.unmodifiableSet<Any>(set)
  }
}
