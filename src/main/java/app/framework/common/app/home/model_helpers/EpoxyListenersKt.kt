package app.framework.common.app.home.model_helpers
