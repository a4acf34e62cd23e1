/*
 * Lazily created singleton whose createSdkPlatform yields a CommonSdkPlatform whatever type name
 * is passed.
 */
package com.tq.base;

public class SdkPlatformFactory {
    private static SdkPlatformFactory s_sdkPlatformFactory = null;

    private SdkPlatformFactory(){}

    public static SdkPlatformFactory getSingleton(){
        if(null == s_sdkPlatformFactory){
            // The instance is created on the first getSingleton call and reused afterwards.
            s_sdkPlatformFactory = new SdkPlatformFactory();
        }

        return s_sdkPlatformFactory;
    }

    public ISdkPlatform createSdkPlatform(final String strType){
        ISdkPlatform sdkPlatform = null;
        // Both branches build the same class, so the case-insensitive name match does not change
        // the result.
        if(strType.equalsIgnoreCase(CommonSdkPlatform.class.getSimpleName())){
            sdkPlatform = new CommonSdkPlatform();
        }
        else{
            sdkPlatform = new CommonSdkPlatform();
        }
        return sdkPlatform;
    }
}
