package com.selritra.mgassistant.adapter;

/**
 * The float window's chat session list; rows as in MessageAdapter.
 */
public class MessageListAdapter extends MessageAdapter {
}
