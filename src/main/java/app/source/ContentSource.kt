/*
 * Abstract content source created in one of two ways: with a source string and an explicit flag
 * (kind 1), or by handing a string to the subclass's loadSource (kind 0, flag true). writeTo
 * streams open() into the output through StreamCopier, passing flag, and then flushes.
 */
package app.source

import Y2.RankTable
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import y.StreamCopier

abstract class ContentSource: Readable {

    @JvmField
    val kind: Int
    @JvmField
    var source: String? = null
    @JvmField
    var flag: Boolean

    constructor(source: String, flag: Boolean) {
        kind = 1
        this.source = source
        this.flag = flag
    }

    constructor(s: String) {
        kind = 0
        flag = true
        // Runs during construction, before the subclass's own property initializers.
        loadSource(s)
    }

    open infix fun compareRank(visibility: ContentSource): Int? {
        val tab = RankTable.ranks
        // The same instance gives 0. Otherwise it gives the rank difference, so ranks 5 and 2 give
        // 3, or null when either rank is missing or both are equal.
        val rank = if (this === visibility) {
            0
        } else {
            (tab[this] as Int?)?.let { r1 ->
                (tab[visibility] as Int?)?.let { r2 ->
                    if (r1 == r2) null
                    else r1.minus(r2)
                }
            }
        }
        return rank
    }

    @Throws(FileNotFoundException::class)
    abstract fun open(): InputStream?

    open fun getSource(): String? { return source }

    open fun asSelf(): ContentSource { return this }

    abstract fun loadSource(value: String)

    override fun getType(): String? {
        return source
    }

    override fun toString(): String {
        return if (kind == 1) getSource().toString() else super.toString()
    }

    @Throws(IOException::class)
    override fun writeTo(stream: OutputStream) {
        StreamCopier.copy(
            open(),
            stream,
            flag
        )
        stream.flush()
    }

}
