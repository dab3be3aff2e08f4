/*
 * Holds headers as a singly linked list joined by next, with the first node as head. Each static
 * helper takes the head and returns the head to keep, so callers must store the result.
 */
package ralvifen;

public class HttpHeader {
    public HttpHeader next;

    public String key;
    public String value;

    public HttpHeader(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }


    /**
     * Overwrites the first node with an equal key, or appends one at the tail; on an empty list
     * the new node becomes the head. A null key or value returns the list unchanged.
     */
    static public HttpHeader addHeader(HttpHeader httpHeader, String key, String value) {
        if (key == null || value == null) {
            return httpHeader;
        }

        if (httpHeader == null) {
            // add at head
            return new HttpHeader(key, value);
        }

        if (httpHeader != null) {
            HttpHeader p = httpHeader;
            HttpHeader pre = p;
            while (p != null) {
                if (key.equals(p.key)) {
                    p.value = value;
                    break;
                }

                pre = p;
                p = p.next;
            }
            if (p == null) {
                pre.next = new HttpHeader(key, value);
            }
        }

        return httpHeader;
    }

    /**
     * Unlinks only the first node whose key matches; removing the head returns its next node
     * instead.
     */
    static public HttpHeader removeDefaultHeader(HttpHeader httpHeader, String key) {
        // don't support NULL as key

        if (key == null) {
            return httpHeader;
        }

        HttpHeader p = httpHeader;
        HttpHeader pre = null;
        while (p != null) {
            if (key.equals(p.key)) {
                if (pre == null) {
                    httpHeader = p.next;
                }
                else {
                    pre.next = p.next;
                }
                break;
            }

            pre = p;
            p = p.next;
        }
        return httpHeader;
    }
}
