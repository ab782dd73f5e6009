/*
 * Gives get-or-create access to the lone DevicePersist row: findData returns the first stored row
 * or inserts a new one, and the saver sets the flag on that row and writes it back.
 */
package com.ralrovo.withpath.data.persist;

import org.litepal.LitePal;

public class DevicePersistHelper {

    public static DevicePersist findData(){
        DevicePersist devicePersist = LitePal.findFirst(DevicePersist.class) ;
        if (devicePersist == null){
            devicePersist = new DevicePersist() ;
            devicePersist.save() ;
        }

        return devicePersist ;
    }

    public static DevicePersist saveIsShownPermissionExplain(boolean isShownPermissionExplain){
        DevicePersist devicePersist = findData() ;
        devicePersist.setShownPermissionExplain(isShownPermissionExplain);
        devicePersist.save() ;
        return devicePersist ;
    }
}
