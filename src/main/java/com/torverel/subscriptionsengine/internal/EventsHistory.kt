/*
 * The engine's event history: loaded from PrefsUtils as JSON on the IO executor and saved back,
 * kept in memory in time order, and queried by name, category and day windows. A window of N days
 * runs from the start of the day N days ago (0 is today); a negative window holds nothing.
 * Events older than KEEP_DAYS are dropped when saved. Events arrive from several threads, so
 * every access holds this object's lock.
 */
package com.torverel.subscriptionsengine.internal

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.torverel.subscriptionsengine.Event
import com.torverel.subscriptionsengine.EventCategory
import com.torverel.subscriptionsengine.Events
import com.torverel.subscriptionsengine.internal.utils.daysSince
import com.torverel.subscriptionsengine.internal.utils.ioExecutor
import com.torverel.subscriptionsengine.internal.utils.mainThreadExecutor
import com.torverel.subscriptionsengine.internal.utils.startOfDaysAgo

internal class EventsHistory {

    private var events = ArrayList<Event>()

    /** Until the stored history is read, new events are only kept in memory, so none is lost. */
    private var isLoaded = false

    fun load(context: Context, loaded: () -> Unit) {
        ioExecutor.execute {
            val stored = read(context)
            mainThreadExecutor.execute {
                synchronized(this) {
                    // Events added before the first load finished stay, after the stored ones.
                    // Once loaded, every added event is saved at once, so a later load already
                    // reads them.
                    val addedMeanwhile = !isLoaded && events.isNotEmpty()
                    if (addedMeanwhile) stored.addAll(events)
                    events = stored
                    isLoaded = true
                    if (addedMeanwhile) save(context)
                }
                loaded()
            }
        }
    }

    @Synchronized
    fun addEvent(context: Context, event: Event) {
        events.add(event)
        if (isLoaded) save(context)
    }

    @Synchronized
    fun clear(context: Context) {
        events = ArrayList()
        PrefsUtils.setEvents(context, null)
    }

    @Synchronized
    fun getEvents(): List<Event> = ArrayList(events)

    /** The newest event whose category is one of the given ones, or null. */
    @Synchronized
    fun lastEvent2(categories: List<EventCategory>): Event? = events.lastOrNull { it.category in categories }

    /**
     * Days since the given event's name became the newest among the given categories without any
     * other name in between; null when the newest such event has another name.
     */
    @Synchronized
    fun daysSinceActiveUninterrupted(event: Event, categories: List<EventCategory>): Int? {
        var start: Event? = null
        for (i in events.indices.reversed()) {
            val e = events[i]
            if (e.category !in categories) continue
            if (e.name != event.name) break
            start = e
        }
        return start?.let { daysSince(it.time) }
    }

    @Synchronized
    fun count(event: Event, days: Int): Int = inWindow(days).count { it.name == event.name }

    @Synchronized
    fun count(category: EventCategory, days: Int): Int = inWindow(days).count { it.category == category }

    @Synchronized
    fun count1(categories: List<EventCategory>, days: Int): Int = inWindow(days).count { it.category in categories }

    /** Sessions in the window: each app-active event followed by an app-inactive one. */
    @Synchronized
    fun sessions(days: Int): List<Pair<Event, Event>> {
        val sessions = ArrayList<Pair<Event, Event>>()
        var active: Event? = null
        for (e in inWindow(days)) {
            if (Events.isAppActive(e)) {
                active = e
            } else if (Events.isAppInactive(e) && active != null) {
                sessions.add(Pair(active, e))
                active = null
            }
        }
        return sessions
    }

    private fun inWindow(days: Int): List<Event> {
        if (days < 0) return emptyList()
        val from = startOfDaysAgo(days)
        return events.filter { it.time >= from }
    }

    private fun save(context: Context) {
        val from = startOfDaysAgo(KEEP_DAYS)
        val toSave = events.filter { it.time >= from }
        // apply() writes in call order, off the calling thread.
        PrefsUtils.setEvents(context, Gson().toJson(toSave))
    }

    private fun read(context: Context): ArrayList<Event> {
        val json = PrefsUtils.getEvents(context) ?: return ArrayList()
        return try {
            Gson().fromJson<ArrayList<Event>>(json, object : TypeToken<ArrayList<Event>>() {}.type) ?: ArrayList()
        } catch (e: Exception) {
            ArrayList()
        }
    }

    companion object {
        private const val KEEP_DAYS = 400
    }
}
