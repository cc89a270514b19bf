package uk.co.evrato.enmasse.model;

/**
 * One protocol message. Its wire form, given by toString, is "klass/channel/timestamp/body", with
 * the timestamp in seconds; the body may hold "/", the other parts may not.
 */
public class Message {

    private String klass;
    private String channel;
    private long timestamp;
    private String body = "";

    public String getKlass() {
        return klass;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * In seconds.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        return klass + "/" + channel + "/" + timestamp + "/" + body;
    }

    public static class Builder {

        private final Message message = new Message();

        /**
         * A message to send: stamped with the local time.
         */
        public Builder header(String channel, String klass) {
            return header(klass, channel, System.currentTimeMillis() / 1000);
        }

        public Builder header(String klass, String channel, long timestamp) {
            message.klass = klass;
            message.channel = channel;
            message.timestamp = timestamp;
            return this;
        }

        public Builder body(String body) {
            message.body = body;
            return this;
        }

        public Message build() {
            return message;
        }
    }
}
