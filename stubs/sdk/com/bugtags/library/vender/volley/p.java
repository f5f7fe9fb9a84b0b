// Stand-in for the Bugtags SDK's internal request type (Volley's Request), with the members its vendored HTTP stack f calls.
package com.bugtags.library.vender.volley;

import java.util.Map;

public abstract class p {
    /** headers */
    public abstract Map<String, String> b() throws a;

    /** body */
    public abstract byte[] c() throws a;

    /** body content type */
    public abstract String e();

    /** method: -1 deprecated GET or POST, 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH */
    public abstract int f();

    /** url */
    public abstract String i();

    /** post body content type */
    public abstract String p();

    /** post body */
    public abstract byte[] q() throws a;

    /** timeout in milliseconds */
    public abstract int u();
}
