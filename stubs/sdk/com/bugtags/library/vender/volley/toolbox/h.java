// Stand-in for the Bugtags SDK's internal HTTP stack interface (Volley's HttpStack), implemented by f.
package com.bugtags.library.vender.volley.toolbox;

import com.bugtags.library.vender.volley.p;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;

public interface h {
    /** performRequest */
    HttpResponse a(p request, Map<String, String> additionalHeaders) throws IOException, com.bugtags.library.vender.volley.a;
}
