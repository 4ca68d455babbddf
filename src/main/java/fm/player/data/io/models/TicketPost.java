/*
 * Turns a ticket into the JSON post body by nesting its Gson serialization under one "ticket" key.
 */
package fm.player.data.io.models;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/** The body of a support ticket post: {"ticket": {...}}. */
public class TicketPost {
    public Ticket ticket;

    public TicketPost(Ticket ticket) {
        this.ticket = ticket;
    }

    public String toJson() {
        // A new Gson on each call keeps no state between posts.
        Gson gson = new Gson();
        JsonObject root = new JsonObject();
        root.add("ticket", gson.toJsonTree(ticket, Ticket.class));
        return gson.toJson(root);
    }
}
