package pl.ixranix.utils.spring3.bean.factory.support;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanNameGenerator;

/**
 * Klasa generująca nazwę bean'a na podstawie pełnej nazwy klasy obiektu bean'a.
 */
public class FullQualifiedBeanClassNameGenerator implements BeanNameGenerator {

    @Override
    public String generateBeanName(BeanDefinition definition, BeanDefinitionRegistry registry) {
        // The bean name is the full class name, so beans can be fetched by type.getName().
        return definition.getBeanClassName();
    }
}
