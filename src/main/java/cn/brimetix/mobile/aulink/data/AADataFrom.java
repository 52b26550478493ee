/*
 * Data sources, each constant keeping its own int level that starts at 0; setPriority is
 * package-private, and because enum constants are singletons the levels are shared across the
 * process.
 */
package cn.brimetix.mobile.aulink.data;

/**
 * 数据来源
 */
public enum AADataFrom {
	None {
		private int level;

		@Override
		public int priority() {
			return level;
		}

		@Override
		void setPriority(int priority) {
			this.level = priority;
		}
	},
	Disk {
		private int level;

		@Override
		public int priority() {
			return level;
		}

		@Override
		void setPriority(int priority) {
			this.level = priority;
		}
	},
	Http {
		private int level;

		@Override
		public int priority() {
			return level;
		}

		@Override
		void setPriority(int priority) {
			this.level = priority;
		}
	},
	Database {
		private int level;

		@Override
		public int priority() {
			return level;
		}

		@Override
		void setPriority(int priority) {
			this.level = priority;
		}
	};

	public abstract int priority();

	abstract void setPriority(int level);
}
