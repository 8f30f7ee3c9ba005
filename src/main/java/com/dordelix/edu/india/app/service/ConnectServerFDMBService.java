package com.dordelix.edu.india.app.service;

/**
 * ChatTempFDMBActivity 绑定的聊天服务（按 action = 类名绑定）, 与 ConnectServerService 相同.
 */
public class ConnectServerFDMBService extends ConnectServerService {
}
