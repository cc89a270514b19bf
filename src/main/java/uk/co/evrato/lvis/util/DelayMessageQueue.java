/*
 * Holds incoming messages and poll events until a delay set in milliseconds has passed, then hands
 * them to the subclass's callbacks. A tick runs on a single scheduled thread every second after
 * start, and once more right after each add. Each tick checks every queued item's original time
 * plus the delay against server time. Items that are due are removed, their timestamps are shifted
 * by the delay in whole seconds, and they are delivered. Listings messages are always due at once
 * and, when shifted, set the maximum and default delay from the project's audio-sync settings.
 */
package uk.co.evrato.lvis.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.util.Iterator;
import java.util.Observer;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import uk.co.evrato.enmasse.core.Enmasse;
import uk.co.evrato.enmasse.model.Message;
import uk.co.evrato.enmasse.model.Poll;
import uk.co.evrato.enmasse.util.ELog;
import uk.co.evrato.lvis.core.LViS;
import uk.co.evrato.lvis.model.Event;
import uk.co.evrato.lvis.model.Listings;

public abstract class DelayMessageQueue extends ConcurrentLinkedQueue<DelayMessage> {
    public static final String TAG = "DelayMessageQueue";

    /**
     * Null means no delay has been chosen yet. While it stays null, getDelay returns 0 and
     * setDefaultDelay applies the default. Once set it is always clamped into 0..maxDelay.
     */
    public Integer delay = null;
    public int maxDelay = Integer.MAX_VALUE;
    public int defaultDelay = 0;

    public ScheduledExecutorService executor;
    public Observer tickObserver;

    /**
     * Runs one pass over the queue, then notifies the observer, if any, with null arguments.
     */
    public Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            processDueMessages();

            if (tickObserver != null) {
                tickObserver.update(null, null);
            }
        }

    };

    @Override
    public boolean add(DelayMessage m) {
        boolean ret = super.add(m);
        // Runs a tick straight away, so an item that is already due is delivered without waiting
        // for the next one-second tick.
        getScheduledExecutorService().execute(tickRunnable); // ensure first tick is immediate
        return ret;
    }

    public int getDelay() {
        return (delay != null) ? delay : 0;
    }

    /**
     * Shifts a snapshot message's publish and update times, and for the prediction type its data
     * times, then delivers it at once without queueing it. The delay is applied in whole seconds:
     * a delay of 2500 ms adds 2 to published_at.
     */
    public void adaptSnapshot(DelayMessage m) {
        Message msg = m.getMessage();
        JsonReader jsonReader = new JsonReader(new StringReader(msg.getBody()));
        jsonReader.setLenient(true);
        JsonObject jsonSnapshot = new JsonParser().parse(jsonReader).getAsJsonObject();

        long published_at = jsonSnapshot.get("published_at").getAsLong() + getDelay() / 1000;
        long updated_at = jsonSnapshot.get("updated_at").getAsLong() + getDelay() / 1000;

        jsonSnapshot.addProperty("published_at", published_at);
        // Timestamps in the body are in seconds, so they are multiplied by 1000 before formatting
        // as ISO text.
        jsonSnapshot.addProperty("published_at_iso", Misc.getFormattedDate(published_at * 1000));
        jsonSnapshot.addProperty("updated_at", updated_at);
        jsonSnapshot.addProperty("updated_at_iso", Misc.getFormattedDate(updated_at * 1000));

        String ktype = jsonSnapshot.get("type").getAsString();
        if("prediction".equals(ktype)) {
            shiftPredictionData(jsonSnapshot);
        } else {
            shiftGenericSnapshot(jsonSnapshot);
        }

        // Recreate message
        Message dMessage = new Message.Builder().header(msg.getChannel(), msg.getKlass())
                .body(jsonSnapshot.toString()).build();
        m.setMessage(dMessage);
        deliver(m);
    }

    public final void shiftGenericSnapshot(JsonObject jsonSnapshot) {
        // Nothing to shift for generic snapshots
    }

    /**
     * Chooses the shift by class name, taken from the message when there is one and from the
     * wrapper otherwise. Classes not listed here are delivered unchanged.
     */
    public final void applyDelayToMessage(DelayMessage m) {
        String klass;

        if (m.getMessage() != null) {
            klass = m.getMessage().getKlass();
        }
        else {
            klass = m.getKlass();
        }

        if ("listings".equals(klass)) {
            shiftListings(m);
        }
        else if ("create".equals(klass)) {
            shiftPublishTimes(m);
        }
        else if ("revoke".equals(klass)) {
            shiftRevokeTime(m);
        } else if ("p".equals(klass)) {
            shiftPollStart(m);
        } else if ("reveal".equals(klass)) {
            shiftPollReveal(m);
        } else if ("stop".equals(klass)) {
            shiftPollStop(m);
        }
    }

    public final void shiftListings(DelayMessage m) {
        Message msg = m.getMessage();

        JsonReader jsonReader = new JsonReader(new StringReader(msg.getBody()));
        jsonReader.setLenient(true);
        Listings listings = Enmasse.getGson().fromJson(jsonReader, Listings.class);

        // We also set the maxDelay and default delay here
        setMaxDelay(listings.getProject().getAudioSyncMaxDelay() * 1000);
        setDefaultDelay(listings.getProject().getAudioSyncDefaultDelay() * 1000);

        // Now we shift all events forward
        for (Event e : listings.getEvents()) {
            shiftEvent(e);
        }

        // Recreate message
        Message dMessage = new Message.Builder().header(msg.getChannel(),msg.getKlass())
                .body(Enmasse.getGson().toJson(listings)).build();
        m.setMessage(dMessage);
    }

    /**
     * Moves both event times by the delay in whole seconds, rebuilds their ISO strings, and
     * records the seconds applied on the event.
     */
    public final void shiftEvent(Event e) {
        e.setStartAt(e.getStartAt() + getDelay() / 1000);
        e.setEndAt(e.getEndAt() + getDelay() / 1000);

        e.setStartAtIso(Misc.getFormattedDate(e.getStartAt() * 1000L));
        e.setEndAtIso(Misc.getFormattedDate(e.getEndAt() * 1000L));
        
        e.setAdaptDelay(getDelay() / 1000);
    }

    public final void shiftPublishTimes(DelayMessage m) {
        Message msg = m.getMessage();

        JsonReader jsonReader = new JsonReader(new StringReader(msg.getBody()));
        jsonReader.setLenient(true);
        JsonObject jsonSnapshot = new JsonParser().parse(jsonReader).getAsJsonObject();

        long published_at = jsonSnapshot.get("published_at").getAsLong() + getDelay() / 1000;
        long updated_at = jsonSnapshot.get("updated_at").getAsLong() + getDelay() / 1000;

        jsonSnapshot.addProperty("published_at", published_at);
        jsonSnapshot.addProperty("published_at_iso", Misc.getFormattedDate(published_at * 1000));
        jsonSnapshot.addProperty("updated_at", updated_at);
        jsonSnapshot.addProperty("updated_at_iso", Misc.getFormattedDate(updated_at * 1000));

        // Recreate message
        Message dMessage = new Message.Builder().header(msg.getChannel(),msg.getKlass())
                                                .body(jsonSnapshot.toString()).build();
        m.setMessage(dMessage);
    }

    /**
     * Shifts only when a data member exists. If it does, all three of start_at, stop_at and
     * reveal_answer_at must be present, or get returns null and the call throws.
     */
    public final void shiftPredictionData(JsonObject snapshot) {
        if(snapshot.get("data") != null) {
            JsonObject data = snapshot.get("data").getAsJsonObject();
            data.addProperty("start_at", data.get("start_at").getAsLong() + getDelay() / 1000);
            data.addProperty("stop_at", data.get("stop_at").getAsLong() + getDelay() / 1000);
            data.addProperty("reveal_answer_at", data.get("reveal_answer_at").getAsLong() + getDelay() / 1000);
            snapshot.add("data", data);
        }
    }

    public final void shiftRevokeTime(DelayMessage m) {
        Message msg = m.getMessage();

        // Unlike the other parsers here this one is not lenient, so a body that only lenient
        // parsing accepts throws. The tick then drops that message.
        JsonObject jsonSnapshot = new JsonParser().parse(msg.getBody()).getAsJsonObject();
        long sent_at = jsonSnapshot.get("sent_at").getAsLong() + getDelay() / 1000;
        jsonSnapshot.addProperty("sent_at", sent_at);
        jsonSnapshot.addProperty("sent_at_iso", Misc.getFormattedDate(sent_at * 1000));

        // Recreate message
        Message dMessage = new Message.Builder().header(msg.getChannel(),msg.getKlass())
                .body(jsonSnapshot.toString()).build();
        m.setMessage(dMessage);
    }

    /**
     * Changes the Poll in place. Setting it back on the wrapper keeps the same object.
     */
    public final void shiftPollStart(DelayMessage m) {
        Poll poll = m.getPoll();

        long startTime = poll.getStartTime();
        startTime += getDelay()/1000;
        poll.setStartTime(startTime);

        m.setPoll(poll);
    }

    public final void shiftPollReveal(DelayMessage m) {
        Poll poll = m.getPoll();

        long revealTime = poll.getRevealTime();
        revealTime += getDelay()/1000;
        poll.setRevealTime(revealTime);

        m.setPoll(poll);
    }

    public final void shiftPollStop(DelayMessage m) {
        Poll poll = m.getPoll();

        long stopTime = poll.getStopTime();
        stopTime += getDelay()/1000;
        poll.setStopTime(stopTime);

        m.setPoll(poll);
    }

    /**
     * Decides by class name. Listings and any unlisted class are due at once, and so is a wrapper
     * with neither a message nor a known poll class.
     */
    public final boolean isDue(DelayMessage m) {
        String klass;

        if (m.getMessage() != null) {
            klass = m.getMessage().getKlass();
        }
        else {
            klass = m.getKlass();
        }

        if("create".equals(klass)) {
            return isCreateDue(m.getMessage());
        } else if("revoke".equals(klass)) {
            return isRevokeDue(m.getMessage());
        } else if ("p".equals(klass)) {
            return isPollStartDue(m.getPoll());
        } else if ("reveal".equals(klass)) {
            return isPollRevealDue(m.getPoll());
        } else if ("stop".equals(klass)) {
            return isPollStopDue(m.getPoll());
        }

        return isDueByDefault();
    }

    // Shifts and delivers every message whose delayed time has come, then drops it from the queue
    public final void processDueMessages() {
        // A message that throws is dropped from the queue; the messages after it are still
        // processed in this pass.
        Iterator<DelayMessage> iterator = iterator();
        while (iterator.hasNext()) {
            DelayMessage m = iterator.next();
            try {
                if (isDue(m)) {
                    // Removed before shifting, so a message is never shifted or delivered twice.
                    iterator.remove();
                    applyDelayToMessage(m);
                    deliver(m);
                }
            } catch (Exception e) {
                System.out.println(TAG + " Exception=" + e.getMessage());
                e.printStackTrace();
                remove(m);
            }
        }
    }

    public final boolean isDueByDefault() {
        return true;
    }

    /**
     * Compares in milliseconds using the full delay. With published_at 100 s and a delay of 2500
     * ms, the message is due once server time reaches 102500 ms. The shift applied afterwards only
     * adds 2 s.
     */
    public final boolean isCreateDue(Message m) {
        JsonObject jsonSnapshot = new JsonParser().parse(m.getBody()).getAsJsonObject();

        long published_at = jsonSnapshot.get("published_at").getAsLong() * 1000;
        return (published_at + getDelay()) <= LViS.getInstance().getServerTime();
    }

    public final boolean isRevokeDue(Message m) {
        JsonObject jsonSnapshot = new JsonParser().parse(m.getBody()).getAsJsonObject();

        long sent_at = jsonSnapshot.get("sent_at").getAsLong() * 1000;
        return (sent_at + getDelay()) <= LViS.getInstance().getServerTime();
    }

    public final boolean isPollStartDue(Poll poll) {
        long startDelayedAt = poll.getStartTime() * 1000L + getDelay();
        return startDelayedAt <= LViS.getInstance().getServerTime();
    }

    public final boolean isPollRevealDue(Poll poll) {
        long revealDelayedAt = poll.getRevealTime() * 1000L + getDelay();
        return revealDelayedAt <= LViS.getInstance().getServerTime();
    }

    public final boolean isPollStopDue(Poll poll) {
        long stopDelayedAt = poll.getStopTime() * 1000L + getDelay();
        return stopDelayedAt <= LViS.getInstance().getServerTime();
    }

    /**
     * A wrapper carrying a message goes to onDelayedMessage. Otherwise its class name and poll go
     * to onDelayedPollMessage.
     */
    public final void deliver(DelayMessage m) {
        if (m.getMessage() != null) {
            onDelayedMessage(m.getMessage());
        }

        else {
            onDelayedPollMessage(m.getKlass(), m.getPoll());
        }
    }

    public abstract void onDelayedMessage(Message message);

    public abstract void onDelayedPollMessage(String klass, Poll poll);

    public void registerTickObserver(Observer tickObserver) {
        this.tickObserver = tickObserver;
    }

    /**
     * Clamps into 0..maxDelay. With maxDelay 10000, -5 gives 0, 15000 gives 10000 and 4000 stays
     * 4000. The change takes effect on the next tick for everything still queued.
     */
    public void setDelay(int value) {
        if (value <= 0) {
            delay = 0;
        } else if (value >= maxDelay) {
            delay = maxDelay;
        } else {
            delay = value;
        }
        ELog.d(LViS.TAG, String.format("setDelay value=%.2fs maxDelay=%.2fs delay=%.2fs",
                value / 1000f, maxDelay / 1000f, delay / 1000f));
    }

    /**
     * Negative values are ignored. The current delay is not re-clamped when the max falls.
     */
    public final void setMaxDelay(int value) {
        if (value >= 0) {
            maxDelay = value;
        }
    }

    /**
     * Negative values are ignored, and the default is capped at maxDelay. It becomes the live
     * delay only if no delay has been set yet.
     */
    public final void setDefaultDelay(int value) {
        if (value >= 0) {
            defaultDelay = value;

            if (defaultDelay >= maxDelay) {
                defaultDelay = maxDelay;
            }

            if (delay == null) {
                setDelay(defaultDelay);
            }
        }
    }

    public void start() {
        ELog.d(LViS.TAG, "DelayMessageQueue start");
        // The first tick runs at once, then one runs every 1000 ms. The pool has one thread, so
        // these ticks and those started by add never run at the same time.
        getScheduledExecutorService().scheduleAtFixedRate(tickRunnable, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Drops every queued item without delivering it and stops the thread. A later add creates a
     * new executor, but periodic ticks resume only after start.
     */
    public void stop() {
        ELog.d(LViS.TAG, "DelayMessageQueue stop");

        clear();

        if(executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public ScheduledExecutorService getScheduledExecutorService() {
        if(executor == null) {
            executor = Executors.newScheduledThreadPool(1);
        }
        return executor;
    }

}
