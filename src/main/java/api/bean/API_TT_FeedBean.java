package api.bean;

/**
 * A feed ad as the feed contract hands it out; TT_FeedBean wraps the TT one.
 */
public interface API_TT_FeedBean {
}
