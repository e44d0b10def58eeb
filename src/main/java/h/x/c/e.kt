/*
 * Copies a collection into object arrays, using size as a first guess but trusting the iterator,
 * so the result length always matches the elements actually yielded. a allocates its own array; b
 * fills the caller's array when it is large enough, otherwise it allocates one of the same
 * component type. Both grow by about half when more elements arrive than expected.
 */
@file:JvmName("e")

package h.x.c

import java.util.Arrays
import java.util.Objects

fun a(collection: Collection<*>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        return a
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        return a
    }
    var i = 0
    var result = arrayOfNulls<Any>(size)
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext())
                return result
            // ushr binds looser than arithmetic, so this is (i*3+1) ushr 1: i=4 gives 6 and i=10
            // gives 15.
            var newSize = i * 3 + 1 ushr 1
            // A size no larger than i comes from overflow; the size is capped at 0x7FFFFFFD, or
            // OutOfMemoryError is thrown when i has already reached it.
            if (newSize <= i) {
                if (i >= 0x7FFFFFFD)
                    throw OutOfMemoryError()
                newSize = 0x7FFFFFFD
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            // Fewer elements than size reported are trimmed: size 5 with 3 yielded gives length 3.
            return Arrays.copyOf(result, i)
        }
    }
}

fun b(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    val size = collection.size
    // A null array throws here; for an empty collection, a non-empty array gets null at index 0.
    val a: Array<Any?> = Objects.requireNonNull<Array<Any?>>(array)
    if (size == 0) {
        if (a.size > 0) a[0] = null
        return a
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        if (a.size > 0) a[0] = null
        return a
    }
    var i = 0
    // The new array keeps the runtime component type, so a String array yields a String array.
    var result = if (size <= a.size) a else
        java.lang.reflect.Array.newInstance(
            a.javaClass.componentType, size) as Array<Any?>
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext())
                return result
            var newSize = i * 3 + 1 ushr 1
            if (newSize <= i) {
                if (i >= 0x7FFFFFFD)
                    throw OutOfMemoryError()
                newSize = 0x7FFFFFFD
            }
            result = Arrays.copyOf(result, newSize)
        } else if (!iterator.hasNext()) {
            // When the elements fit the caller's array with room to spare, a null follows the last
            // element and the same array is returned.
            if (result === a) {
                a[i] = null
                return a
            }
            return Arrays.copyOf(result, i)
        }
    }
}

/**
 * The shared zero-length instance that a returns for every empty collection.
 */
@JvmField
val a = arrayOfNulls<Any>(0)
