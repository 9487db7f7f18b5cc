/*
 * Keeps U_2 elements in an array-backed binary min-heap ordered by their comparison operators,
 * with the root at index 0 and the children of i at 2i+1 and 2i+2. Every placement writes the
 * element's array index into its b; add passes the heap to c and removeAt passes null. The count
 * lives in a volatile field read and written through sizeUpdater.
 */
package heap

import a4.U_2
import a4.V_2
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class IndexedHeap {

    @JvmField
    var items: Array<U_2?>? = null
    @Volatile
    private var `_size$volatile` = 0

    fun add(node: U_2)  {
        node.c(this as V_2)
        // Starts with four slots and doubles when full; a fifth add on a 4-slot array copies it to
        // 8.
        var items = items ?: Array<U_2?>(4) { null }.also { this.items = it }
        if (sizeUpdater.get(this) >= items.size) {
            items = items.copyOf(sizeUpdater.get(this) * 2)
            this.items = items
        }
        val i = sizeUpdater.get(this).also {
            sizeUpdater.set(this, it + 1)
        }
        items[i] = node
        node.b = i
        siftUp(i)
    }

    fun removeAt(index: Int): U_2 {

        val room = items!!

        var i = index
        // Size drops first, so the new size is the index of the last element, which is swapped
        // into the removed slot.
        sizeUpdater.set(this, sizeUpdater.get(this) - 1)
        if (index < sizeUpdater.get(this)) {

            swap(index, sizeUpdater.get(this))
            val parent = (index - 1) / 2

            // The moved-in element may be smaller than its parent, needing a sift up, or larger
            // than a child, needing a sift down; only one of these can apply.
            if (index > 0 && room[i]!! < room[parent]!!) {
                swap(index, parent)

                siftUp(parent)
            } else {
                while (true) {
                    val leftChild = i * 2 + 1
                    if (leftChild >= sizeUpdater.get(this)) {
                        break
                    }

                    // Pick the smaller child; the right one only when strictly smaller
                    var swapIndex = leftChild

                    val rightChild = leftChild + 1
                    if (rightChild < sizeUpdater.get(this) &&
                        room[rightChild]!! < room[leftChild]!!) {

                        swapIndex = rightChild
                    }

                    if (room[i]!! <= room[swapIndex]!!) {
                        break
                    }

                    swap(i, swapIndex)

                    i = swapIndex
                }
            }
        }
        // After the swap the removed element sits in the old last slot, which is then cleared.
        val result = room[sizeUpdater.get(this)]!!
        result.c(null)
        result.b = -1

        room[sizeUpdater.get(this)] = null
        return result
    }


    fun siftUp(start: Int) {

        var child = start
        var parent = 0

        var temp: U_2

        while (child > 0) {
            val items = items!!
            parent = (child - 1) / 2
            if (items[parent]!! > items[child]!!) {

                temp = items[child]!!
                items[child] = items[parent]!!
                items[parent] = temp

                temp.b = parent
                items[child]!!.b = child

                child = parent
            } else {
                return
            }
        }
    }

    fun swap(i: Int, j: Int) {
        val list = items!!
        val temp = list[j]!!
        list[j] = list[i]!!
        list[i] = temp

        list[i]!!.b = i
        list[j]!!.b = j
    }

    companion object {

        @JvmField
        val sizeUpdater: AtomicIntegerFieldUpdater<IndexedHeap> = AtomicIntegerFieldUpdater.newUpdater(
            IndexedHeap::class.java, "_size\$volatile")
    }
}
