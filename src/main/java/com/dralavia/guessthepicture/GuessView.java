/*
 * Draws a level's picture under a square grid of question tiles and turns taps into tile openings.
 * setActivity and setGame must run before the first layout. This is because onSizeChanged reads
 * the grid size and image name from the game and loads the picture through the activity; a missing
 * picture finishes the activity. Taps and drawing both hold the game's lock. A successful opening
 * starts an animator and notifies the activity, while a blocked tap shows a message or a
 * video-hint icon.
 */
package com.dralavia.guessthepicture;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dralavia.guessthepicture.model.CellOpenResult;
import com.dralavia.guessthepicture.model.CountdownRenderer;

import java.io.IOException;
import java.io.InputStream;

public class GuessView extends View implements View.OnTouchListener {
	private Bitmap guessBitmap;
	private Paint paint;
	private Bitmap questionBitmap;
	private Bitmap videoIconBitmap;
	private int videoIconX;
	private int videoIconY;
	private CountdownRenderer game;
	private int gridSize;
	private int tileSize;

	/**
	 * Side of the square board: the smaller of the view's width and height.
	 */
	private int boardSize;
	private boolean needToShowAdIcon = false;
	private boolean sizeApplied = false;
	private Context context;
	/**
	 * Starts at 1 and is raised before its parity test, so the first, third and fifth blocked taps
	 * (counts 2, 4, 6) place the video icon.
	 */
	private int touchCount = 1;

	/**
	 * Offsets that center the board in the view; for a 1080 by 1500 view the board is 1080,
	 * offsetX is 0 and offsetY is 210.
	 */
	private int offsetX;
	private int offsetY;
	private GamePlayActivity activity;
	private FirebaseAnalytics analytics;

	public GuessView(Context context) {
		super(context);
		this.analytics = FirebaseAnalytics.getInstance(context);
		this.context = context;
		paint = new Paint();
		this.setOnTouchListener(this);
	}

	public GuessView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
		this.setOnTouchListener(this);
	}

	public GuessView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		paint = new Paint();
		this.setOnTouchListener(this);
	}

	/**
	 * Reads the asset under images/ and returns null when it can't be opened or decoded; an opened
	 * stream is closed afterwards.
	 */
	private static Bitmap loadBitmap(Context context, String assetPath) {
		assetPath = "images/" + assetPath;
		Bitmap bitmap = null;
		AssetManager assetManager = context.getAssets();

		InputStream stream = null;
		try {
			stream = assetManager.open(assetPath);
			bitmap = BitmapFactory.decodeStream(stream);
		} catch (IOException e) {
			// handle exception
			Log.i("getbitmap :", e.toString());
		}

		if (null != stream) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * Needs boardSize and a game. tileSize uses integer division, so a 1000-pixel board with a
	 * grid of 3 gets 333-pixel tiles covering 999 pixels; both icons are scaled to one tile.
	 */
	public void scaleBitmaps() {
		gridSize = game.getCurrentLevel().getGridSize();
		this.tileSize = this.boardSize / gridSize;
		questionBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.question);
		questionBitmap = Bitmap.createScaledBitmap(questionBitmap, this.tileSize, tileSize, true);
		this.videoIconBitmap = BitmapFactory.decodeResource(this.context.getResources(),
				R.drawable.video_icon);
		
		this.videoIconBitmap = Bitmap.createScaledBitmap(this.videoIconBitmap, tileSize, tileSize, true);
	}

	public void loadImage() {
		String fileName = game.getCurrentLevel().getImageName();

		guessBitmap = loadBitmap(activity.getApplicationContext(), fileName);

		if (guessBitmap == null) {
			activity.finish();
			if (this.analytics != null && game != null) {
				analytics.logEvent("Error_" + fileName + "_" + game.getLevelNumber(), null);
			}
			return;
		}
		guessBitmap = Bitmap.createScaledBitmap(guessBitmap, boardSize, boardSize, true);
		this.invalidate();

	}

	@Override
	public void onDraw(Canvas canvas) {
		// Alpha is reset because the paint keeps the last tile's alpha from the previous draw.
		paint.setAlpha(255);

		if (guessBitmap != null) {
			canvas.drawBitmap(guessBitmap, offsetX, offsetY, paint);

			if (game != null) {
				synchronized (game) {
					for (int x = 0; x < gridSize; ++x) {
						for (int y = 0; y < gridSize; ++y) {
							// Tiles not animating are drawn opaque; animating ones take their
							// current alpha from the game.
							if (!game.isTileAnimating(x, y)) {
								paint.setAlpha(255);
							} else {
								paint.setAlpha(game.getTileAlpha(x, y));
							}
							canvas.drawBitmap(questionBitmap, x * tileSize + offsetX, y
									* tileSize + offsetY, paint);
						}
					}
					if (needToShowAdIcon) {
						System.out.println("VideoHint_ needToShowAdIcon");
						canvas.drawBitmap(videoIconBitmap, videoIconX * tileSize + offsetX, videoIconY
								* tileSize + offsetY, paint);
					}

				}

			}
		} else {
			activity.finish();

		}
	}

	@Override
	protected void onSizeChanged(int width, int height,
			int oldw, int oldh) {
		super.onSizeChanged(width, height, oldw, oldh);
		Log.i("size_changed ", "");
		boardSize = (width > height) ? height : width;
		Log.i("image ", "" + boardSize);
		// Layout params are set to the square only on the first size change. Later changes still
		// recompute the board and offsets, without resizing the view again.
		if (!sizeApplied) {
			ViewGroup.LayoutParams lparams = getLayoutParams();
			lparams.width = boardSize;
			lparams.height = boardSize;
			sizeApplied = true;
		}
		offsetX = (width - boardSize) / 2;
		offsetY = (height - boardSize) / 2;

		String fileName = game.getCurrentLevel().getImageName();

		guessBitmap = loadBitmap(activity.getApplicationContext(), fileName);

		if (guessBitmap == null) {
			activity.finish();
			if (analytics != null && game != null) {
				analytics.logEvent("Error_" + fileName + "_" + game.getLevelNumber(), null);
			}
			return;
		}
		guessBitmap = Bitmap.createScaledBitmap(guessBitmap, boardSize, boardSize, true);

		this.scaleBitmaps();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Once the game is finished, any touch of any action is handed to the activity.
		if (this.game.isFinished()) {
			activity.onFinishedBoardTouched();
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The pixel position minus the board offset, divided by the tile size, gives the cell;
			// with 333-pixel tiles and offsetY 210, a tap at y 600 maps to row 1.
			int x = (int) ((event.getX() - offsetX) / tileSize);
			int y = (int) ((event.getY() - offsetY) / tileSize);
			Log.i("Touched : ", "x = " + x + " y = " + y);
			synchronized (game) {
				CellOpenResult result = this.game.openTile(x, y);
				if (result == CellOpenResult.NO_MORE_MOVES_AVAILABLE) {
					// When the icon is showing and a video hint is available, a tap on the icon's
					// cell asks for a rewarded video and a tap elsewhere moves the icon there.
					// Otherwise the player gets the no-moves message and sound.
					if (needToShowAdIcon && activity.isVideoHintAvailable()) {
						if (videoIconX == x && videoIconY == y) {
							this.activity.showVideoForReward(CurrencyType.TILE);
						} else {
							videoIconX = x;
							videoIconY = y;
						}
					} else {
						activity.showNoMovesMessage();
						if (this.game.isSoundEnabled())
							SoundPlayer.getInstance(this.getContext()).playNoTilesRemaining();
					}
					// every second blocked tap places the video hint icon on the tapped tile
					++touchCount;
					if (touchCount % 2 == 0) {
						needToShowAdIcon = true;
						videoIconX = x;
						videoIconY = y;
						System.out.println("VideoHint_ videoIconX = " + videoIconX);
						System.out.println("VideoHint_ videoIconY = " + videoIconY);
					}
					invalidate();
				} else if (result == CellOpenResult.SUCCESS) {
					(new CountdownAnimator(x, y, game, this)).start();
					activity.onTileOpened();
					invalidate();
				}
			}

			return true;
		} else {
			return true;
		}
	}

	public void setActivity(GamePlayActivity activity) {
		this.activity = activity;
	}

	public void setGame(CountdownRenderer game) {
		this.game = game;
		invalidate();
	}

	public void setNeedToShowAdIcon(boolean needToShowAdIcon) {
		this.needToShowAdIcon = needToShowAdIcon;
	}

	/**
	 * Opens and animates the tile under the video icon, which is the cell last chosen by a blocked
	 * tap.
	 */
	public void revealHint() {
		this.game.openTile(this.videoIconX, this.videoIconY);
		(new CountdownAnimator(this.videoIconX, this.videoIconY, game, this)).start();
		invalidate();
	}

}
