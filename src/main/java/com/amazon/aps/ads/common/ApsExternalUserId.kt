/*
 * Builds an external user identifier from a required source string and any number of unique ids,
 * and turns it into JSON. The companion's builder() returns only the SourceStep view, so a caller
 * must call addSource before addUniqueId or build can be reached. build copies the collected ids
 * into a read-only list. toJson writes "source" and, only when ids exist, a "uids" array made from
 * each id's own JSON.
 */
package com.amazon.aps.ads.common

import com.amazon.aps.ads.ApsAdUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ApsExternalUserId private constructor(builder: Builder) {
    /**
     * Throws IllegalArgumentException if a Builder made directly reaches build before addSource
     * has set a source.
     */
    val source: String = requireNotNull(builder.source) { "Source must not be null" }
    /**
     * Copied, so later calls on the same builder do not change an instance already built.
     */
    private val uids: List<UniqueId> = builder.uids.toList()

    interface SourceStep {
        fun addSource(source: String): Builder
    }

    class Builder : SourceStep {
        internal var source: String? = null
        internal val uids: MutableList<UniqueId> = mutableListOf()

        override fun addSource(source: String): Builder = apply {
            ApsAdUtils.checkNullAndLogInvalidArg(source)
            this.source = source
        }

        @JvmOverloads
        fun addUniqueId(
            id: String,
            atype: Int? = null,
            ext: Map<String, String>? = null,
        ): Builder = apply {
            ApsAdUtils.checkNullAndLogInvalidArg(id)
            uids.add(UniqueId(id, atype, ext))
        }

        fun build() = ApsExternalUserId(this)
    }

    class UniqueId(
        val id: String,
        val atype: Int?,
        val ext: Map<String, String>?
    ) {
        @Throws(JSONException::class)
        fun toJson(): JSONObject = JSONObject().apply {
            put("id", id)
            // A null atype or ext is left out rather than written as JSON null.
            if (atype != null) {
                put("atype", atype)
            }
            if (ext != null) {
                put("ext", JSONObject(ext))
            }
        }
    }

    @Throws(JSONException::class)
    fun toJson(): JSONObject = JSONObject().apply {
        put("source", source)
        // With no ids the "uids" key is absent, not an empty array.
        if (uids.isNotEmpty()) {
            val uidsArray = JSONArray()
            uids.forEach {
                uidsArray.put(it.toJson())
            }
            put("uids", uidsArray)
        }
    }

    companion object {
        @JvmStatic
        fun builder(): SourceStep = Builder()
    }
}
