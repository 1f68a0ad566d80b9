package kotlin

import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.Objects

public object `UByte$$ExternalSyntheticBackport0` {
  @JvmStatic
  public fun m(c: Class<*>, os: Array<Any?>): Int {
    return Arrays.hashCode(os) * 31 + c.hashCode()
  }

  @JvmStatic
  public fun m(
    os: Array<Any?>,
    c: Class<*>,
    s: String,
  ): String {
    // Same result as Java's String.split: trailing empty parts are dropped
    val ss: Array<String> = if (s.length == 0) emptyArray() else s.split(";").dropLastWhile { it.isEmpty() }.toTypedArray()
    var sb: StringBuilder = StringBuilder()
    sb.append(c.simpleName)
    sb.append("[")
    var i: Int = 0
    while (i < ss.size) {
      sb.append(ss[i])
      sb.append("=")
      sb.append(os[i])
      if (i != ss.size - 1) {
        sb.append(", ")
      }
      i++
    }
    sb.append("]")
    return sb.toString()
  }

  @JvmStatic
  public fun m(os: Array<Any?>): List<Any> {
    val list: ArrayList<Any> = ArrayList<Any>(os.size)
    for (o: Any? in os) {
      list.add(Objects.requireNonNull<Any>(o))
    }
    return Collections.unmodifiableList<Any>(list)
  }

  @JvmStatic
  public fun m_2(os: Array<Any?>): Set<Any> {
    val set: HashSet<Any> = HashSet<Any>(os.size)
    for (o: Any? in os) {
      if (!set.add(Objects.requireNonNull<Any>(o))) {
        throw IllegalArgumentException("duplicate element: " + o)
      }
    }
    return Collections.unmodifiableSet<Any>(set)
  }
}
