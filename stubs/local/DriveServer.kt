/*
 * Replacement for the Google Drive v3 server, on loopback, keeping files in a folder: <id> holds a
 * file's content and <id>.json its metadata. It answers the calls the app's Drive client makes:
 * files.list (q of `field = 'value'` / `trashed = false` terms joined by `and`, fields
 * `files(...)`), files.create (metadata only, as for folders, or multipart upload), files.update of
 * metadata (rename), files.delete and files.get (metadata, or content with alt=media).
 * The app's client reaches it when the system property "drive.root.url" holds the url start() returns.
 */

package local

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.zip.GZIPInputStream

class DriveServer(private val folder: File) {
    /**
     * Requests are answered without checking any authorization header, unlike Drive, which rejects
     * calls that carry no valid token.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val gson = Gson()
    private val metadataType = object : TypeToken<MutableMap<String, Any?>>() {}.type

    /** Starts serving and returns the root url for the Drive client. */
    fun start(): String {
        folder.mkdirs()
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                respond(exchange, 500, error(500, e.toString()))
            }
        }
        server.start()
        return "http://${server.address.address.hostAddress}:${server.address.port}/"
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val method = exchange.requestHeaders.getFirst("X-HTTP-Method-Override") ?: exchange.requestMethod
        val params = exchange.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val path = exchange.requestURI.path
        val id = path.substringAfter("/files/", "").ifEmpty { null }
        val fields = params["fields"]
        val body = exchange.requestBody.let {
            if (exchange.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(it) else it
        }.readBytes()
        when {
            id == null && method == "GET" -> list(exchange, params["q"], fields)
            id == null && method == "POST" && path.startsWith("/upload/") ->
                create(exchange, multipart(exchange.requestHeaders.getFirst("Content-Type"), body), fields)
            id == null && method == "POST" -> create(exchange, listOf(body), fields)
            id == null -> respond(exchange, 405, error(405, "Method not allowed"))
            !File(folder, "$id.json").exists() -> respond(exchange, 404, error(404, "File not found: $id."))
            method == "GET" && params["alt"] == "media" -> respond(exchange, 200, File(folder, id).readBytes())
            method == "GET" -> respond(exchange, 200, json(select(read(id), fields)))
            // The body is read only as metadata json, so a PATCH that carries file content fails
            // here, unlike Drive's files.update, which can also replace the content.
            method == "PATCH" -> {
                val file = read(id).apply { putAll(gson.fromJson<Map<String, Any?>>(String(body), metadataType)) }
                file["modifiedTime"] = now()
                write(file)
                respond(exchange, 200, json(select(file, fields)))
            }
            method == "DELETE" -> {
                // Only this one entry is removed, and a folder's children stay, unlike Drive,
                // which also deletes the descendants of a deleted folder.
                File(folder, id).delete()
                File(folder, "$id.json").delete()
                respond(exchange, 204, null)
            }
            else -> respond(exchange, 405, error(405, "Method not allowed"))
        }
    }

    private fun list(exchange: HttpExchange, q: String?, fields: String?) {
        // Only equality terms joined by and are understood here; operators that Drive accepts,
        // such as contains, in, or and not, give a 400.
        val terms = q?.split(Regex("\\s+and\\s+", RegexOption.IGNORE_CASE))?.map { term ->
            val match = Regex("^\\s*(\\w+)\\s*=\\s*(?:'((?:[^'\\\\]|\\\\.)*)'|(true|false))\\s*$").find(term)
                ?: return respond(exchange, 400, error(400, "Invalid Value: q"))
            match.groupValues[1] to match.groupValues[2].ifEmpty { match.groupValues[3] }.replace("\\'", "'")
        }.orEmpty()
        val files = folder.listFiles { f -> f.name.endsWith(".json") }.orEmpty().sortedBy { it.name }
            .map { read(it.name.removeSuffix(".json")) }
            .filter { file -> terms.all { (key, value) -> (file[key] ?: false).toString() == value } }
        val fileFields = fields?.let { Regex("files\\(([^)]*)\\)").find(it)?.groupValues?.get(1) }
        // Every match comes back in one response with no nextPageToken, unlike Drive, which splits
        // large results into pages.
        respond(exchange, 200, json(mapOf("files" to files.map { select(it, fileFields) })))
    }

    private fun create(exchange: HttpExchange, parts: List<ByteArray>, fields: String?) {
        val id = UUID.randomUUID().toString().replace("-", "")
        val file = gson.fromJson<MutableMap<String, Any?>>(String(parts[0]).ifBlank { "{}" }, metadataType)
        file["kind"] = "drive#file"
        file["id"] = id
        file.putIfAbsent("name", "Untitled")
        file.putIfAbsent("mimeType", "application/octet-stream")
        file["createdTime"] = now()
        file["modifiedTime"] = file["createdTime"]
        file["trashed"] = false
        if (parts.size > 1) {
            File(folder, id).writeBytes(parts[1])
            file["size"] = parts[1].size.toString()
        }
        write(file)
        respond(exchange, 200, json(select(file, fields)))
    }

    /** The parts of a multipart/related body: the metadata json, then the content. */
    private fun multipart(contentType: String?, body: ByteArray): List<ByteArray> {
        val boundary = ("--" + contentType.orEmpty().substringAfter("boundary=").trim('"')).toByteArray()
        val parts = mutableListOf<ByteArray>()
        var start = indexOf(body, boundary, 0)
        while (start >= 0) {
            val headersEnd = indexOf(body, "\r\n\r\n".toByteArray(), start)
            val next = indexOf(body, boundary, start + boundary.size)
            if (headersEnd < 0 || next < 0) break
            parts.add(body.copyOfRange(headersEnd + 4, next - 2))
            start = next
        }
        return parts
    }

    private fun indexOf(bytes: ByteArray, part: ByteArray, from: Int): Int =
        (from..bytes.size - part.size).firstOrNull { i -> part.indices.all { bytes[i + it] == part[it] } } ?: -1

    private fun select(file: Map<String, Any?>, fields: String?): Map<String, Any?> {
        val keys = fields?.split(',')?.map { it.trim() } ?: listOf("kind", "id", "name", "mimeType")
        return file.filterKeys { it in keys }
    }

    private fun read(id: String): MutableMap<String, Any?> =
        gson.fromJson(File(folder, "$id.json").readText(), metadataType)

    private fun write(file: Map<String, Any?>) = File(folder, "${file["id"]}.json").writeText(json(file))

    private fun now() = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()

    private fun json(value: Any) = gson.toJson(value)

    private fun error(code: Int, message: String) = json(mapOf("error" to mapOf("code" to code, "message" to message)))

    private fun respond(exchange: HttpExchange, code: Int, body: Any?) {
        val bytes = when (body) {
            is String -> body.toByteArray().also { exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8") }
            is ByteArray -> body
            else -> null
        }
        exchange.sendResponseHeaders(code, if (bytes == null) -1 else bytes.size.toLong())
        bytes?.let { exchange.responseBody.write(it) }
        exchange.close()
    }
}
