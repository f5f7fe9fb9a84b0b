// Stand-in for the Bugtags SDK's internal authentication-failure error (Volley's AuthFailureError).
package com.bugtags.library.vender.volley;

public class a extends Exception {
}
