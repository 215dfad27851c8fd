/*
 * Holds one event's fields and turns them into a JSON object string. eventTime is stamped at
 * construction, and the other fields come from the constructors or the public setters. toJson
 * reads the fields at call time, so setters called later change its output.
 */
package app.message;

import android.text.TextUtils;

import org.json.JSONObject;

import app.sdk.base.util.AppLog;

/**
 * 可转为 Json 的消息
 * */

public class JsonMessage {

    /**
     * Written under the key eventID. A null value leaves the key out, because putOpt ignores null
     * values.
     */
    public String eventId;
    public int messageType;
    public String appPackage;
    /**
     * Milliseconds since the epoch, taken when the object is built. No setter changes it.
     */
    public long eventTime;
    public String globalId;
    public String taskId;
    public String property;

    /**
     * Defaults: message type 4096, null for every text field.
     */
    public JsonMessage() {
        this(4096, null, null, null, null,null);
    }

    public JsonMessage(int messageType, String appPackage, String globalId, String taskId, String eventId,String property) {
        this.messageType = 4096;
        this.eventTime = System.currentTimeMillis();
        setMessageType(messageType);
        setAppPackage(appPackage);
        setGlobalId(globalId);
        setTaskId(taskId);
        setEventId(eventId);
        setProperty(property);
    }

    public JsonMessage(String appPackage, String eventId, String property) {
        this(4096, appPackage, null, null, eventId,property);
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setGlobalId(String globalId) {
        this.globalId = globalId;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String toJson(){
        JSONObject object=new JSONObject();
        try {
            // messageType and eventTime are primitives, so their keys are always present. eventID
            // and appPackage appear whenever they are non-null, even as empty strings.
            object.putOpt("messageType",messageType);
            object.putOpt("eventID",eventId);
            object.putOpt("appPackage",appPackage);
            object.putOpt("eventTime",eventTime);
            // TextUtils.isEmpty is true for both null and an empty string, so globalID, taskID and
            // property are written only when they hold at least one character.
            if(!TextUtils.isEmpty(globalId))
                object.putOpt("globalID",globalId);
            if(!TextUtils.isEmpty(taskId))
                object.putOpt("taskID",taskId);
            if(!TextUtils.isEmpty(property)){
                object.putOpt("property",property);
            }
        }catch (Exception e){
            // A failure is logged, and the keys added before it are still serialized below.
            AppLog.log(e.getLocalizedMessage());
        }
        return object.toString();
    }
}
