/*
 * Stores the Spring factory handed to this bean in a static field so static callers can fetch
 * beans by name, getting null before a factory arrives or for unknown names.
 */
package com.belrofen.mercury;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;

public class MercuryBeanFactory implements BeanFactoryAware {

	private static BeanFactory beanFactory;

	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		MercuryBeanFactory.beanFactory = beanFactory;

	}

	public static Object getLocalBean(String beanName) {
		if (beanFactory == null || !beanFactory.containsBean(beanName))
			return null;
		else
			return beanFactory.getBean(beanName);
	}
}
