package pl.ixranix.utils.stripes.spring.integration;

import java.io.IOException;
import java.util.Set;
import java.util.regex.Pattern;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.BeanDefinitionHolder;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.BeanNameGenerator;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;
import org.springframework.context.annotation.AnnotationScopeMetadataResolver;
import org.springframework.context.annotation.ClassPathBeanDefinitionScanner;
import org.springframework.context.annotation.ScopeMetadataResolver;
import org.springframework.core.type.classreading.MetadataReader;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.core.type.filter.RegexPatternTypeFilter;
import org.springframework.core.type.filter.TypeFilter;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * A {@link BeanDefinitionRegistryPostProcessor} that scans the configured base
 * packages and registers the classes found there as bean definitions, so that
 * they can be resolved as Stripes action beans.
 * <p/>
 * {@code basePackage} is required and may contain several packages separated by
 * commas, semicolons or whitespace. If {@link #setNameRegexPattern(String)} is set,
 * a regex include filter is used instead of accepting every class.
 */
public class ActionBeanScannerConfigurer implements BeanDefinitionRegistryPostProcessor,
        InitializingBean {

    private String basePackage;
    private String nameRegexPattern;
    private BeanNameGenerator beanNameGenerator;
    private ScopeMetadataResolver scopeMetadataResolver;

    /**
     * 
     * @param basePackage the package to automatically search action classes in
     */
    public void setBasePackage(String basePackage) {
        this.basePackage = basePackage;
    }

    /**
     * 
     * @param nameRegexPattern the name regex pattern to filter scanned classes
     */
    public void setNameRegexPattern(String nameRegexPattern) {
        this.nameRegexPattern = nameRegexPattern;
    }

    /* (non-Javadoc)
     * @see org.springframework.beans.factory.InitializingBean#afterPropertiesSet()
     */
    @Override
    public void afterPropertiesSet() throws Exception {
        // Start-up fails when no package is configured. The generator and resolver fall back to
        // annotation-based defaults only if no setter supplied them.
        Assert.notNull(basePackage, "Property 'basePackage' is required");
        if (beanNameGenerator == null) {
            beanNameGenerator = new AnnotationBeanNameGenerator();
        }
        if (scopeMetadataResolver == null) {
            scopeMetadataResolver = new AnnotationScopeMetadataResolver();
        }
    }

    /**
     * Configuration hint - by default {@link AnnotationBeanNameGenerator} is used. 
     * 
     * @param beanNameGenerator the {@link BeanNameGenerator} for the scanner
     */
    public void setBeanNameGenerator(BeanNameGenerator beanNameGenerator) {
        // Passing null restores the default instead of clearing the field.
        this.beanNameGenerator = (beanNameGenerator != null 
                ? beanNameGenerator 
                : new AnnotationBeanNameGenerator());
    }

    /**
     * Configuration hint - by default {@link AnnotationScopeMetadataResolver} is used.
     * 
     * @param scopeMetadataResolver the {@link ScopeMetadataResolver} for the scanner
     */
    public void setScopeMetadataResolver(ScopeMetadataResolver scopeMetadataResolver) {
        this.scopeMetadataResolver = (scopeMetadataResolver != null
                ? scopeMetadataResolver
                : new AnnotationScopeMetadataResolver());
    }

    /* (non-Javadoc)
     * @see org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor#postProcessBeanDefinitionRegistry(org.springframework.beans.factory.support.BeanDefinitionRegistry)
     */
    @Override
    public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) throws BeansException {
        
        // A new scanner is made for each call, and it registers definitions directly into the
        // given registry.
        Scanner scanner = new Scanner(registry);
        // basePackage is split on commas, semicolons and whitespace, and empty tokens are dropped.
        // For example, "a.b; c.d" scans a.b and c.d.
        scanner.scan(StringUtils.tokenizeToStringArray(
                basePackage, ConfigurableApplicationContext.CONFIG_LOCATION_DELIMITERS));
    }
    
    /* (non-Javadoc)
     * @see org.springframework.beans.factory.config.BeanFactoryPostProcessor#postProcessBeanFactory(org.springframework.beans.factory.config.ConfigurableListableBeanFactory)
     */
    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        // do nothing
    }

    /**
     * A simple {@link ClassPathBeanDefinitionScanner} which scans the classes and
     * registers them under names from the configured {@link BeanNameGenerator}, to get
     * resolved by the {@link SpringActionResolver}.
     * 
     */
    private final class Scanner extends ClassPathBeanDefinitionScanner {

        public Scanner(BeanDefinitionRegistry registry) {
            super(registry);
        }

        /* (non-Javadoc)
         * @see org.springframework.context.annotation.ClassPathBeanDefinitionScanner#registerDefaultFilters()
         */
        @Override
        protected void registerDefaultFilters() {
            // This replaces Spring's default component-annotation filter, so classes need no
            // stereotype annotation. It is invoked from the superclass constructor, so it reads
            // only the enclosing configurer's settings.
            if (nameRegexPattern != null) {
                this.addIncludeFilter(new RegexPatternTypeFilter(Pattern.compile(nameRegexPattern)));
            }
            // without a name pattern every scanned class is accepted
            TypeFilter typeFilter = new TypeFilter() {
                @Override
                public boolean match(MetadataReader metadataReader,
                        MetadataReaderFactory metadataReaderFactory)
                        throws IOException {
                    // Every concrete top-level class found in the packages becomes a bean
                    // definition.
                    return true;
                }               
            };
            if (nameRegexPattern == null) {
                addIncludeFilter(typeFilter);
            }
        }

        /* (non-Javadoc)
         * @see org.springframework.context.annotation.ClassPathBeanDefinitionScanner#doScan(java.lang.String[])
         */
        @Override
        protected Set<BeanDefinitionHolder> doScan(String... basePackages) {
            // necessary to set name generator in super,
            // otherwise the super class will don't get it
            super.setBeanNameGenerator(beanNameGenerator);

            // necessary to set resolver in super,
            // otherwise the super class will don't get it
            super.setScopeMetadataResolver(scopeMetadataResolver);
            // The generator and resolver are read at scan time, after afterPropertiesSet has
            // filled in any missing defaults.
            return super.doScan(basePackages);
        }

    }
}
