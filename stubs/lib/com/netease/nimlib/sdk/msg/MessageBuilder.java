// Stand-in for the IM SDK's com.netease.nimlib.sdk.msg.MessageBuilder (the vendor's SDK only works against its vendor's cloud):
// builds messages from the signed-in account and its nickname (NIMClient.login), stamped with the current time.
// createNotificationMessage is a stand-in addition: team notifications come from the IM server, so a test or run
// builds one here before delivering it with MsgService.deliver.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return build(sessionId, sessionType, MsgTypeEnum.text, text, null);
    }

    /** Keeps its own copy of the picture, as the SDK does for its upload: the app may delete its file once sent. */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        File copy = new File(file.getParentFile(), "nim_" + file.getName());
        try {
            Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            copy = file;
        }
        return build(sessionId, sessionType, MsgTypeEnum.image, null, new ImageAttachment(copy.getPath()));
    }

    public static IMMessage createAudioMessage(String sessionId, SessionTypeEnum sessionType, File file, long duration) {
        return build(sessionId, sessionType, MsgTypeEnum.audio, null, new AudioAttachment(file.getPath(), duration));
    }

    public static IMMessage createNotificationMessage(String sessionId, SessionTypeEnum sessionType,
                                                      NotificationAttachment attachment) {
        return build(sessionId, sessionType, MsgTypeEnum.notification, null, attachment);
    }

    /** A message used only as a query anchor at the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new IMMessage(sessionId, sessionType, MsgTypeEnum.undef, null, null, null, null, time);
    }

    private static IMMessage build(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, String content,
                                   MsgAttachment attachment) {
        return new IMMessage(sessionId, sessionType, msgType, content, attachment, NIMClient.getCurrentAccount(),
                NIMClient.getCurrentNick(), System.currentTimeMillis());
    }
}
