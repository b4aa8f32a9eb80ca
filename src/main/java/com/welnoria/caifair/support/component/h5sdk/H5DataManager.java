/*
 * Builds H5Service from one of two shared Retrofit instances and returns its Observables for the
 * three purchase requests, passing each body through unchanged. The constructor flag picks the
 * instance, and AppJavaScriptInterface passes true in each of its three calls.
 */
package com.welnoria.caifair.support.component.h5sdk;

import com.renrera.support.api.MobileServerRetrofit;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.input.H5VstationInformationBean;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.input.H5VstationPayModelBean;

import io.reactivex.Observable;

public class H5DataManager {
    private H5Service service = null;

    public H5DataManager(boolean newRetrofit) {
        // false uses getRetrofit and true uses getRetrofitNew; the choice is fixed for the life of
        // this manager.
        if(!newRetrofit) {
            service = MobileServerRetrofit.getInstance().getRetrofit().create(H5Service.class);
        } else {
            service = MobileServerRetrofit.getInstance().getRetrofitNew().create(H5Service.class);
        }
    }

    public Observable<BaseResult> pragramPay(PragramPayBody pragramPayBody) {
        return service.pragramPay(pragramPayBody);
    }

    public Observable<BaseResult> vStationInformation(H5VstationInformationBean body) {
        return service.vStationInformation(body);
    }

    public Observable<BaseResult> vStationPayModel(H5VstationPayModelBean body) {
        return service.vStationPayModel(body);
    }
}
