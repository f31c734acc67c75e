package com.selritra.mgassistant.activity;

/**
 * Type of VideoPlayerActivity.helper. The activity declares the field but never sets or calls it,
 * so this type has no members.
 */
class AssistantController {
}
