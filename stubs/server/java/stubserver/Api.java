// Part of the stand-in backend (stubs/server): the interface of one endpoint.
package stubserver;

/** One endpoint of the stand-in server: turns a request into the object that is sent back as JSON. */
public interface Api {
    Object handle(Request r) throws Exception;
}
