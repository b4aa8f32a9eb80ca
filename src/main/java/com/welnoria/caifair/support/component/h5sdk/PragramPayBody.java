/*
 * Request body for pragramPay that adds only otherPlatformId to BaseBody. The id defaults to an
 * empty string.
 */
package com.welnoria.caifair.support.component.h5sdk;

import com.welnoria.caifair.support.api.input.BaseBody;

public class PragramPayBody extends BaseBody {

    public String otherPlatformId = "";


}
