package com.example.lib_wx_ability.beans;

import java.io.Serializable;

/**
 * Body type of WaChatApi.toPay. Nothing reads its content, so it declares no fields.
 */
public class WaChatPayBean implements Serializable {
}
