/*
 * Retrofit declarations for the three POST endpoints used by the H5 bridge; each body goes through
 * the Retrofit converter and each reply is a BaseResult on an Observable that sends nothing until
 * subscribed.
 */
package com.welnoria.caifair.support.component.h5sdk;

import com.welnoria.caifair.support.api.output.BaseResult;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.input.H5VstationInformationBean;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.input.H5VstationPayModelBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface H5Service {

    @POST("pragramPay")
    Observable<BaseResult> pragramPay(@Body PragramPayBody body);

    @POST("vStationInformation")
    Observable<BaseResult> vStationInformation(@Body H5VstationInformationBean body);

    @POST("vStationPayModel")
    Observable<BaseResult> vStationPayModel(@Body H5VstationPayModelBean body);
}
