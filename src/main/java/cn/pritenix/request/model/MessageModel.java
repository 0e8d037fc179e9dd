package cn.pritenix.request.model;

/**
 * One item of get_message_list's data_list (SettingParse.parseMessageListResponse). No caller
 * reads its fields yet.
 */
public class MessageModel {
}
