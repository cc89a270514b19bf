/*
 * Wraps one item for the delay queue. It holds either a received Message, whose own class name is
 * then used, or a poll event given as a class name plus its Poll. The toString output prefers the
 * message's class name when a message is present.
 */
package uk.co.evrato.lvis.util;

import uk.co.evrato.enmasse.model.Message;
import uk.co.evrato.enmasse.model.Poll;

public class DelayMessage {

    public Message message;
    public Poll poll;
    public String klass;

    public DelayMessage(String klass, Poll poll) {
        this.klass = klass;
        this.poll = poll;
    }

    public DelayMessage(Message message) {
        this.message = message;
    }

    public String getKlass() { return klass; }

    public Message getMessage() {
        return message;
    }

    public Poll getPoll() {
        return poll;
    }

    public void setMessage(Message m) {
        message = m;
    }

    public void setPoll(Poll p) {
        poll = p;
    }

    @Override
    public String toString() {
        return "DelayMessage " + (message!=null ? message.getKlass() : klass);
    }

}
