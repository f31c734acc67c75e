package com.selritra.stub;

/**
 * Part of the stand-in backend: registers every endpoint the app calls, area by area.
 */
final class Endpoints {

    private Endpoints() {
    }

    static void register(StubServer server) {
        UserEndpoints.register(server);
        CheckinEndpoints.register(server);
        AreaEndpoints.register(server);
        GuildEndpoints.register(server);
        FeedEndpoints.register(server);
        GiftEndpoints.register(server);
        ExchangeEndpoints.register(server);
        MiscEndpoints.register(server);
        GameEndpoints.register(server);
        AccountEndpoints.register(server);
        ChatEndpoints.register(server);
        FloatEndpoints.register(server);
        Media.register(server);
    }
}
