// Stand-in for ijkplayer's IMediaPlayer (tv.danmaku.ijk.media.player), which no registry serves;
// the app only passes it to its info listeners, so the type alone is kept.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
}
