package com.cytazo.clocks.widgets.model;

/**
 * Current weather as the screens read it: the temperature, in Kelvin.
 */
public class Weather {

	public Temperature temperature = new Temperature();

	/**
	 * An inner class, so each Temperature belongs to a Weather; the value is Kelvin and 0 until it
	 * is set.
	 */
	public class Temperature {
		private float temp;

		public float getTemp() {
			return temp;
		}

		public void setTemp(float temp) {
			this.temp = temp;
		}
	}
}
