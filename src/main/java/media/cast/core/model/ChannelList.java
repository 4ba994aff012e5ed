package media.cast.core.model;

import java.util.List;

import app.model.Channel;

/**
 * Gson wrapper of a channel list stored as {"data": [...]}.
 */
public class ChannelList {
    private List<Channel> data;

    public List<Channel> getData() {
        return data;
    }
}
